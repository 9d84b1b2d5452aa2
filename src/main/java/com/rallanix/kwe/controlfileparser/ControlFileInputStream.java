package com.rallanix.kwe.controlfileparser;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;

/**
 * Input stream over a control file.
 */

public class ControlFileInputStream extends FilterInputStream
{
    /**
     * @param fileName Name of the control file
     * @param buffered true to read the file through a buffer
     */
    public ControlFileInputStream(String fileName, boolean buffered)
        throws FileNotFoundException
    {
        // Both choices read the same bytes; the buffer only reduces the number of reads. A missing
        // file throws FileNotFoundException from the FileInputStream constructor.
        super(buffered ? new BufferedInputStream(new FileInputStream(fileName))
                       : new FileInputStream(fileName));
    }
}
