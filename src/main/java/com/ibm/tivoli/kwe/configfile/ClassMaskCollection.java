/*
 * A mask collection built from a mask string, whose addMasksToCollection passes further mask lists
 * to the inherited addMasks.
 */
package com.ibm.tivoli.kwe.configfile;

import com.rallanix.kwe.controlfileparser.ExcludableSortableMaskCollection;

public class ClassMaskCollection extends ExcludableSortableMaskCollection {
    
    public ClassMaskCollection(String maskValue) {
        super(maskValue);
    }
    
    public void addMasksToCollection(String listOfMasks) {
        super.addMasks(listOfMasks);
    }
}
