package org.seldania.model.entity;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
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
		// Reads the whole blob into memory and closes its stream. A null Blob throws
		// NullPointerException, and IO or SQL failures become BinaryResourceException, which keeps
		// only the message.
		try (InputStream stream = this.getContents().getBinaryStream()) {
			return ByteStreams.toByteArray(stream);
		} catch (final IOException | SQLException e) {
			throw new BinaryResourceException(e.getMessage());
		}
	}

	default void setByteContents(byte[] byteContents) {
		this.setContents(BlobProxy.generateProxy(byteContents));
	}

	Integer getFileLength();

}
