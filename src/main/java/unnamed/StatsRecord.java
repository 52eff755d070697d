/*
 * Counters and a time span for one record, written by write in a fixed big-endian binary layout
 * led by a version byte.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

final class StatsRecord implements Serializable {
	
	private byte version = 1;
	
	protected int count = 0;
	protected int total = 0;
	protected int errors = 0;
	protected int retries = 0;
	protected int limit = 0;
	protected short code = 0;
	protected byte kind = 0;
	protected byte mode = 0;
	protected long startTime = 0L;
	protected long endTime = 0L;
	
	/**
	 * Fields go out in declaration order, 1+5*4+2+1+1+2*8 = 41 bytes; returns false for a null
	 * stream or an I/O error, when part of the record may already be written.
	 */
	protected final Boolean write(final DataOutputStream dos) {
		Boolean result = false;
		if (dos != null) {
			try {
				dos.writeByte(version);
				dos.writeInt(count);
				dos.writeInt(total);
				dos.writeInt(errors);
				dos.writeInt(retries);
				dos.writeInt(limit);
				dos.writeShort(code);
				dos.writeByte(kind);
				dos.writeByte(mode);
				dos.writeLong(startTime);
				dos.writeLong(endTime);
				result = true;
			} catch (IOException e) {
				
			}
		}
		return result;
	}
}
