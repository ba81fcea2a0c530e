/*
 * Describes a file kept in the database as accessor pairs for its metadata and its Blob contents.
 * Several signatures match Downloadable's, so one class can implement both.
 */
package org.seldania.model.entity;

import java.sql.Blob;
import java.time.LocalDateTime;

/**
 *
 * Provides an interface for binary objects that are contained in the database.
 *
 */
public interface BinaryObject {

	public String getFileName();

	public void setFileName(String fileName);

	public String getMimeType();

	public void setMimeType(String mimeType);

	/**
	 * Integer caps the length at Integer.MAX_VALUE and allows null.
	 */
	public Integer getFileLength();

	public void setFileLength(Integer fileLength);

	public LocalDateTime getTimeStamp();

	public void setTimeStamp(LocalDateTime timeStamp);

	public String getDescription();

	public void setDescription(String description);

	public Blob getContents();

	public void setContents(Blob contents);

}
