package com.rallanix.kwe.controlfileparser;

import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * A sorted collection of class masks without repeats. A mask that starts with '!' excludes the
 * classes it matches, and the '!' stays part of the mask.
 */

public class ExcludableSortableMaskCollection
{
    private TreeSet masks = new TreeSet();

    public ExcludableSortableMaskCollection(String listOfMasks)
    {
        addMasks(listOfMasks);
    }

    /**
     * Masks may be separated by semicolons, commas or spaces; empty ones are skipped.
     */
    public void addMasks(String listOfMasks)
    {
        StringTokenizer st = new StringTokenizer(listOfMasks, ";, ");
        while (st.hasMoreTokens())
        {
            // The TreeSet keeps masks in string order and drops repeats, so "a;a,b" gives two
            // masks. "!a" and "a" are kept as different masks.
            masks.add(st.nextToken());
        }
    }

    public int size()
    {
        return masks.size();
    }
}
