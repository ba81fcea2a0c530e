package org.seldania.model.entity;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.sql.Blob;
import java.sql.SQLException;

import org.hibernate.engine.jdbc.BlobProxy;
import org.seldania.model.exception.BinaryResourceException;

public interface Downloadable {

	String getMimeType();

	String getFileName();

	Blob getContents();

	void setContents(Blob contents);

	default byte[] getByteContents() {
		try {
			// Reads the whole blob into memory. A null Blob throws NullPointerException, and IO or
			// SQL failures become BinaryResourceException, which keeps only the message.
			return ByteStreams.toByteArray(this.getContents().getBinaryStream());
		} catch (final IOException | SQLException e) {
			throw new BinaryResourceException(e.getMessage());
		}
	}

	default void setByteContents(byte[] byteContents) {
		this.setContents(BlobProxy.generateProxy(byteContents));
	}

	Integer getFileLength();

}
