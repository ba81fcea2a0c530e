/*
 * Maps a file stored in the database: its name, MIME type, length, time stamp and description as
 * columns, and its bytes as a Blob. The accessors implement BinaryObject and Downloadable, so
 * other code can handle the file through those interfaces, while id and version come from Model.
 */
package org.seldania.model.entity;

import java.sql.Blob;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.Table;

import org.seldania.model.annotation.SnapshotModelDataIgnore;

/**
 * A file kept in the database.
 */
@Entity
@Table(name = "binary_resource")
public class BinaryResource extends Model implements BinaryObject, Downloadable {

	private static final long serialVersionUID = 1L;

	@Column(name = "file_name")
	private String fileName;

	@Column(name = "mime_type")
	private String mimeType;

	/**
	 * Being an Integer, it may be null when no length is set, and it cannot hold lengths beyond
	 * Integer.MAX_VALUE.
	 */
	@Column(name = "file_length")
	private Integer fileLength;

	@Column(name = "time_stamp")
	private LocalDateTime timeStamp;

	/**
	 * The column length caps descriptions at 2000 characters.
	 */
	@Column(length = 2000)
	private String description;

	/**
	 * Kept as a Blob large object so the bytes are read through it, and it is marked so that the
	 * snapshot data code sets it apart.
	 */
	@Lob
	@SnapshotModelDataIgnore
	private Blob contents;

	@Override
	public String getFileName() {
		return this.fileName;
	}

	@Override
	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	@Override
	public String getMimeType() {
		return this.mimeType;
	}

	@Override
	public void setMimeType(final String mimeType) {
		this.mimeType = mimeType;
	}

	@Override
	public Integer getFileLength() {
		return this.fileLength;
	}

	@Override
	public void setFileLength(final Integer fileLength) {
		this.fileLength = fileLength;
	}

	@Override
	public LocalDateTime getTimeStamp() {
		return this.timeStamp;
	}

	@Override
	public void setTimeStamp(final LocalDateTime timeStamp) {
		this.timeStamp = timeStamp;
	}

	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public void setDescription(final String description) {
		this.description = description;
	}

	@Override
	public Blob getContents() {
		return this.contents;
	}

	@Override
	public void setContents(final Blob contents) {
		this.contents = contents;
	}
}
