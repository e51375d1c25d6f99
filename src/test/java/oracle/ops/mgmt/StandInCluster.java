package oracle.ops.mgmt;

import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * The stand-in cluster of the cluster library's tests: a copy of the cluster home stubs/crs
 * (its crs_* tools keep their resources in the copy) made the cluster home with the property
 * oracle.ops.crs.home and, when asked for, an empty registry that /var/opt/oracle/ocr.loc names
 * (the test is skipped where that file cannot be written). close puts back what was there.
 */
public class StandInCluster implements AutoCloseable
{
    static final Path OCR_LOC = Paths.get("/var/opt/oracle/ocr.loc");

    public final Path home;
    private Path m_savedLoc;
    private boolean m_registry;
    private boolean m_dirExisted;

    public StandInCluster(Path tmp, boolean registry) throws IOException
    {
        home = tmp.resolve("crs_home");
        Path src = Paths.get("stubs/crs").toAbsolutePath();
        try (Stream<Path> files = Files.walk(src))
        {
            // Files.walk yields src first and each directory before its contents, so every target
            // directory exists before the files in it are copied. NOFOLLOW_LINKS copies links as
            // links.
            for (Path p : (Iterable<Path>) files::iterator)
                Files.copy(p, home.resolve(src.relativize(p).toString()), LinkOption.NOFOLLOW_LINKS,
                    StandardCopyOption.COPY_ATTRIBUTES);
        }
        if (registry)
        {
            // The test is skipped unless ocr.loc can be written, either by creating its directory
            // or within an existing one.
            assumeTrue(Files.isWritable(OCR_LOC.getParent().getParent()) || Files.isWritable(OCR_LOC.getParent()));
            Path ocr = Files.createFile(tmp.resolve("ocr"));
            // Recorded before createDirectories, so close removes the directory only when this
            // constructor made it.
            m_dirExisted = Files.isDirectory(OCR_LOC.getParent());
            // An existing ocr.loc is moved aside, to be restored by close.
            m_savedLoc = Files.exists(OCR_LOC) ? Files.move(OCR_LOC, OCR_LOC.resolveSibling("ocr.loc.test-saved")) : null;
            Files.createDirectories(OCR_LOC.getParent());
            Files.writeString(OCR_LOC, "ocrconfig_loc=" + ocr + "\nlocal_only=false\n");
            m_registry = true;
        }
        // Set only after the copy and registry succeed; close clears it in every case.
        System.setProperty("oracle.ops.crs.home", home.toString());
    }

    public void close() throws IOException
    {
        System.clearProperty("oracle.ops.crs.home");
        if (!m_registry)
            return;
        // Only the file written here is removed before the saved one is moved back.
        Files.deleteIfExists(OCR_LOC);
        // The directory is deleted only when it did not exist before; Files.delete fails if
        // anything else was put in it.
        if (m_savedLoc != null)
            Files.move(m_savedLoc, OCR_LOC);
        else if (!m_dirExisted)
            Files.delete(OCR_LOC.getParent());
    }
}
