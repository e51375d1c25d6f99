package oracle.ops.mgmt.command.transfer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;

/**
 * Producer thread: reads paths from the include file and hands each one to the writer through the
 * shared TransferQueues. A large file is sent as several buffers, so m_fileStream stays open
 * across loop passes until its last chunk is queued.
 */
public class TransferReader extends Thread
{
	private TransferQueues	m_transferQueues;
	private String			m_inclFileName;
	private String			m_exclFileName;
	private Vector			m_errorLog;
	private String[]		m_excludeFiles;
	private FileInputStream	m_fileStream;
	private int				m_nFileSize;
	private int				m_nReadSize;

	public TransferReader(TransferQueues transferQueues, String inclFileName, String exclFileName)
	{
		m_transferQueues = transferQueues;
		m_inclFileName = inclFileName;
		m_exclFileName = exclFileName;
		m_errorLog = new Vector();
	}

	public void run()
	{
		Trace.out("Reader started ....");

		try
		{
			BufferedReader fileReader = null;
			String fileName = null;
			DataBuffer dataBuffer = null;
			File file = null;

			// open the include file
			fileReader = getInclFileReader();
			if (fileReader == null)
			{
				Trace.out("Error opening the copy file list");
				return;
			}

			while (true)
			{
				// find next file to transfer.
				// do this only if we already dont have a file in process
				if (m_fileStream == null)
				{
					Trace.out("Reading the next file to transfer");

					try
					{
						fileName = fileReader.readLine();
					}
					catch (IOException ie)
					{
						Trace.out("Error reading include file to block copy");
						m_errorLog.add(ie.getMessage());
						// should we return play safe, if we could
						// not read one line due to IO error
						// let us continue .. by doing nothing.
						continue;
					}

					m_nFileSize = 0;
					m_nReadSize = 0;

					if (fileName == null)
					{
						// no more files to copy.
						// set isReadDone = true
						m_transferQueues.setReaderDone();

						// put an empty data buffer to indicate to writer
						// that there are no more files to write
						dataBuffer = m_transferQueues.getFreeBuffer();
						dataBuffer.setFileStatus(DataBuffer.NO_OP);
						m_transferQueues.putDataBuffer(dataBuffer);
						return;
					}
				}

				Trace.out("Processing file: " + fileName);

				if (isExcludeFile(fileName) == false)
				{
					Trace.out("File: " + fileName + " not be excluded");
					dataBuffer = m_transferQueues.getFreeBuffer();
					dataBuffer.setFileName(fileName);
					file = new File(fileName);
					if (file.isDirectory())
					{
						Trace.out("Processing directory: " + fileName);
						dataBuffer.setFileStatus(DataBuffer.CREATE_DIR);
						dataBuffer.setLastModified(file.lastModified());
						m_transferQueues.putDataBuffer(dataBuffer);
					}
					else
					{
						Trace.out("Processing file: " + fileName);
						// file; read the file and put the data into the
						// data buffer
						if (readFile(dataBuffer) == false)
						{
							// error reading the files.
							// recognize it and do not write these files
							Trace.out("File: " + fileName + " will not be transferred");
							// A file that failed to read is never queued. Its buffer goes back to
							// the free queue so the free buffers are not used up.
							m_transferQueues.putFreeBuffer(dataBuffer);
						}
						else
						{
							m_transferQueues.putDataBuffer(dataBuffer);
						}
					}

					file = null;
				}
			}
		}
		catch (InterruptedException ie)
		{
			Trace.out(ie.getMessage());
		}
	}

	private BufferedReader getInclFileReader()
	{
		Trace.out("Opening include file for block copy");

		BufferedReader fileReader = null;
		try
		{
			fileReader = new BufferedReader(new FileReader(m_inclFileName));
		}
		catch (FileNotFoundException fnfe)
		{
			m_errorLog.add(fnfe.getMessage());
			fileReader = null;
		}

		return fileReader;
	}

	/**
	 * Comparison ignores case and uses absolute paths. An excluded directory matches itself and
	 * everything under it, but a name that merely shares its prefix does not match because of the
	 * separator check.
	 */
	private boolean isExcludeFile(String fileName)
	{
		boolean bExcluded = false;

		if (m_exclFileName == null)
			return bExcluded;

		if (m_excludeFiles == null)
			readExcludeFiles();

		File inclFile = new File(fileName);
		String inclFilePath = inclFile.getAbsolutePath().toLowerCase();
		File exclFile = null;
		String exclFilePath = null;

		for (int i = 0; i < m_excludeFiles.length; i++)
		{
			Trace.out("Verifying with : " + m_excludeFiles[i]);
			exclFile = new File(m_excludeFiles[i]);
			exclFilePath = exclFile.getAbsolutePath().toLowerCase();

			if (inclFilePath.equals(exclFilePath))
			{
				bExcluded = true;
				break;
			}

			if (exclFile.isDirectory())
			{
				if (inclFilePath.startsWith(exclFilePath + File.separator))
				{
					bExcluded = true;
					break;
				}
			}
		}

		if (bExcluded)
			Trace.out("File: " + fileName + " is excluded");

		return bExcluded;
	}

	/**
	 * Each line of the exclude file, including blank ones, becomes one entry. On a read error, the
	 * lines read so far are kept.
	 */
	private void readExcludeFiles()
	{
		BufferedReader buffReader = null;
		String fileName = null;
		Vector exclFilesV = new Vector();

		try
		{
			buffReader = new BufferedReader(new FileReader(m_exclFileName));

			while ((fileName = buffReader.readLine()) != null)
				exclFilesV.addElement(fileName);
		}
		catch (FileNotFoundException fnfe)
		{
			Trace.out(fnfe.getMessage());
		}
		catch (IOException ie)
		{
			Trace.out(ie.getMessage());
		}

		m_excludeFiles = new String[exclFilesV.size()];
		exclFilesV.copyInto(m_excludeFiles);
	}

	/**
	 * Fills the buffer with the next chunk of the current file. The first call sets CREATE_FILE,
	 * every call sets WRITE_FILE, and the last call adds CLOSE_FILE plus the file attributes.
	 * Returns false only on an IOException, after closing the stream.
	 */
	private boolean readFile(DataBuffer dataBuffer)
	{
		String fileName = dataBuffer.getFileName();
		Trace.out("Reading file: " + fileName);
		boolean bError = false;
		boolean bCloseFile = false;
		int  status = 0;
		dataBuffer.setFileStatus(status);
		dataBuffer.setFileType(DataBuffer.ARCHIVE);

		try
		{
			if (m_fileStream == null)
			{
				Trace.out("Opening file: " + fileName + " for reading");
				m_fileStream = new FileInputStream(fileName);
				status = dataBuffer.getFileStatus() | DataBuffer.CREATE_FILE;
				dataBuffer.setFileStatus(status);
				// The file size is taken from available() when the file is opened. End of file is
				// detected by comparing against this size. For example, a 10000-byte file with a
				// 4096-byte buffer is read as 4096, 4096 and 1808 bytes, and the third read closes
				// it.
				m_nFileSize += m_fileStream.available();
			}

			byte[] buffer = dataBuffer.getBuffer();
			Trace.out("Reading the file: " + fileName);

			// we might have archive large file
			// so read one buffer of data at a time
			int nRead = m_fileStream.read(buffer);
			Trace.out("Current read size : " + nRead);
			m_nReadSize += (nRead != -1) ? nRead : 0;

			// set WRITE_FILE flag
			// if we have to create file
			status = dataBuffer.getFileStatus() | DataBuffer.WRITE_FILE;
			dataBuffer.setFileStatus(status);

			// check to see if we read all of the bytes
			// if so, then close the file
			Trace.out("FileSize = " + m_nFileSize);
			Trace.out("Read size = " + m_nReadSize);

			if (nRead != -1)
			{
				Trace.out("Data read into data buffer");

				if (nRead <= buffer.length && (m_nFileSize == m_nReadSize))
				{
					// we read less than buffer size amount of data
					// so we should be in the last read of the file
					bCloseFile = true;
				}
			}
			else
			{
				bCloseFile = true;
				Trace.out("No more data.. should close the file");
				// At end of stream this sets 0 when size and read total match. An empty file
				// therefore yields a single buffer with CREATE, WRITE and CLOSE flags and 0 bytes.
				nRead = (m_nFileSize - m_nReadSize);
			}

			// set the number of bytes
			dataBuffer.setNumBytes(nRead);

			if (bCloseFile)
			{
				// should close the file
				Trace.out("Closing the file: " + fileName);
				try
				{ m_fileStream.close(); }
				catch (IOException ignore) { }
				status = dataBuffer.getFileStatus() | DataBuffer.CLOSE_FILE;
				dataBuffer.setFileStatus(status);

				// get the file attribute
				File file = new File(fileName);
				if (file.isHidden())
				{
					Trace.out("Setting file type HIDDEN");
					dataBuffer.setFileType(DataBuffer.HIDDEN);
				}
				else if (! file.canWrite())
				{
					Trace.out("Setting file type READ_ONLY");
					dataBuffer.setFileType(DataBuffer.READ_ONLY);
				}
				else
				{
					dataBuffer.setFileType(DataBuffer.ARCHIVE);
				}

				dataBuffer.setLastModified(file.lastModified());
				// Clearing the stream tells run() to read the next path from the include file.
				m_fileStream = null;
				Trace.out("m_fileStream = " + m_fileStream);
			}
		}
		catch (IOException ie)
		{
			bError = true;
			if (m_fileStream != null)
			{
				try
				{ m_fileStream.close(); }
				catch (IOException ignore) { }

				m_fileStream = null;
			}
			m_errorLog.add(ie.getMessage());
			Trace.out(ie.getMessage());
		}

		return ((bError) ? false : true);
	}

	public String[] getErrors()
	{
		String[] errors = new String[m_errorLog.size()];
		m_errorLog.copyInto(errors);

		return errors;
	}
}
