package oracle.ops.mgmt.command.transfer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;

/**
 * Consumer thread: takes filled buffers from TransferQueues and recreates each file or directory
 * under the UNC share of m_nodeName. Every buffer goes back to the free queue after writing,
 * including the NO_OP one.
 */
public class TransferWriter extends Thread
{
	private TransferQueues m_transferQueues;
	private FileOutputStream m_fileStream;
	private Vector m_errorLog;
	private String m_nodeName;

	public TransferWriter(TransferQueues transferQueues, String nodeName)
	{
		m_transferQueues = transferQueues;
		m_nodeName = nodeName;
		m_errorLog = new Vector();
	}

	public void run()
	{
		boolean
			bDone = false;

		DataBuffer
			dataBuffer = null;

		while (!bDone)
		{
			try
			{
				// get a buffer filled with data from transferQueues
				// if there is no data ... this call will wait unitill one
				// is available
				dataBuffer = m_transferQueues.getDataBuffer();

				// write the data to the file depending on the file status

				// write file will do nothing if the there has not been any data
				writeFile(dataBuffer);

				// return the free buffer back to the queue
				m_transferQueues.putFreeBuffer(dataBuffer);

				// check to see if the reader has no more file and
				// the data buffer queue is empty
				// if so we have reached the end of write process,
				// set our stop to true
				if (m_transferQueues.isReaderDone())
				{
					// check to see if the data buffer queues are empty
					if ((m_transferQueues.getNumDataBuffers() == 0))
					{
						bDone = true;
					}
				}
			}
			catch (InterruptedException ie)
			{
				Trace.out(ie.getMessage());
				// If the reader has encountered some problem while
				// waiting just set done to be true..
				bDone = true;
			}
		}
	}

	/**
	 * Applies one buffer according to its status bits. CREATE_FILE opens a new output stream,
	 * WRITE_FILE appends numBytes bytes, and CLOSE_FILE closes the stream and sets read-only and
	 * modification time.
	 */
	private void writeFile(DataBuffer dataBuffer)
	{
		int fileStatus = dataBuffer.getFileStatus();
		Trace.out("fileStatus = " + fileStatus);

		if (fileStatus == DataBuffer.NO_OP)
		{
			Trace.out("Processed one NO_OP data buffer");
			return;
		}

		// substitute the ':' with '$' and others fix to create \\public\c$\..
		String fileToWrite = dataBuffer.getFileName();
		// For example, node "n1" and path C:\a\b.txt become \\n1\C$\a\b.txt.
		String fileName = "\\\\" + m_nodeName + "\\" +
			fileToWrite.replace(':', '$');
		File file = null;

		// substitute the ':' with '$' for use remote nodes
		Trace.out("Writing file: " + fileName);

		// CREATE_DIR is compared for equality, not as a bit, so directory buffers must carry that
		// status alone.
		if (fileStatus == DataBuffer.CREATE_DIR)
		{
			Trace.out("Creating directory: " + fileName);
			file = new File(fileName);
			// non-short-circuit: mkdirs is attempted even if the directory exists
			if (!file.exists() & !file.mkdirs())
			{
				Trace.out("Failed to create directory");
				m_errorLog.add(fileName);
			}

			file.setLastModified(dataBuffer.getLastModified());
			return;
		}

		// Missing parent folders are created before the stream is opened. A mkdirs failure is
		// logged, and the open below then fails and is logged too.
		if ((fileStatus & DataBuffer.CREATE_FILE) == DataBuffer.CREATE_FILE)
		{
			// means that we have to create a file to write
			// extract the folders from the file name that comes the include file
			Trace.out("Creating path for file: " + fileName);
			File path = new File(fileName).getParentFile();
			Trace.out("path = " + path.getAbsolutePath());

			if (!path.exists())
			{
				// make sure that the path actually exists
				// if not, then just create the path
				if (!path.mkdirs())
				{
					Trace.out("Failed to create directory");
					m_errorLog.add(fileName);
				}
			}
		}

		boolean bError = false;

		try
		{
			Trace.out("fileStatus = " + fileStatus);

			if ((fileStatus & DataBuffer.CREATE_FILE) == DataBuffer.CREATE_FILE)
			{
				Trace.out("Creating file: " + fileName);
				m_fileStream = null;
				m_fileStream = new FileOutputStream(fileName);
			}
		}
		catch (FileNotFoundException ex)
		{
			// cannot open the file for writing.. must go to next one
			Trace.out("could not open file for writing: " + ex.getMessage());
			m_errorLog.add(ex.getMessage());
			// The stream field is already null here, so the later chunks of this file skip the
			// write and the close without error.
			return;
		}

		try
		{
			if ((fileStatus & DataBuffer.WRITE_FILE) == DataBuffer.WRITE_FILE)
			{
				byte[] buffer = dataBuffer.getBuffer();
				int nBytes = dataBuffer.getNumBytes();

				// if the file cannot be opened for writing above,
				// then the following write will fail.
				// so better check before writing
				if (m_fileStream != null)
				{
					Trace.out("Writing the file: " + fileName);
					m_fileStream.write(buffer, 0, nBytes);
				}

				// if we are done writing the file then lets close the file
				if ((fileStatus & DataBuffer.CLOSE_FILE) == DataBuffer.CLOSE_FILE)
				{
					Trace.out("Closing the file: " + fileName);
					if (m_fileStream != null)
					{
						try
						{ m_fileStream.close(); }
						catch (IOException ie)
						{ Trace.out(ie.getMessage()); }
					}

					Trace.out("Setting file attributes");
					file = new File(fileName);

					// Set the file attributes
					if (dataBuffer.getFileType() ==
							DataBuffer.READ_ONLY)
					{
						Trace.out("Setting the file attribute to READ_ONLY");
						// The read-only attribute is set after the stream is closed and before the
						// timestamp. The HIDDEN type is only traced.
						file.setReadOnly();
					}
					else if (dataBuffer.getFileType() ==
								DataBuffer.HIDDEN)
					{
						Trace.out("Setting the file attribute to HIDDEN");
					}

					file.setLastModified(dataBuffer.getLastModified());
				}
			} // if
		}
		catch (IOException ie)
		{
			bError = true;

			Trace.out("Error in writeFile: " + ie.getMessage());
			m_errorLog.add(ie.getMessage());
		}
		finally
		{
			if (bError)
			{
				if (m_fileStream != null)
				{
					try
					{ m_fileStream.close(); }
					catch (IOException ignore) { }
				}
			} // if
		} // finally
	} // WriteFile

	public String[] getErrors()
	{
		String[] errors = new String[m_errorLog.size()];
		m_errorLog.copyInto(errors);

		return errors;
	}
}
