package com.ibm.tivoli.kwe.reportgen;

import java.io.File;

/**
 * A utility class to handle several reporter-related processing
 */

public class ReportGenUtil
{
    /**
     * This function helps in determining the name of the report file based on the
     * agent XML file name. If the logs directory is set in the System property,
     * it is used as the directory part of the report file.
     *
     * @param agentFileName Name of the agent XML file
     * @return Name of the report file.
     */

    public static String getReportFileName(String agentFileName)
    {
        // With the property unset, only the bare file name is returned, relative to the working
        // directory.
        String dirName = System.getProperty("com.ibm.tivoli.kwe.logs.dir");
        if(dirName != null)
        {
            String fileSep = System.getProperty("file.separator");
            if(!dirName.endsWith(fileSep))
            {
                dirName = dirName+fileSep;
            }
        }
        File file = new File(agentFileName);
        String fileName = file.getName();
        // Only the first ".xml" counts: "agent.xml" becomes "agent_xml.rpt", and a name without
        // ".xml" is kept as it is.
        int pos = fileName.indexOf(".xml");
        if(pos != -1)
        {
            fileName = fileName.substring(0, pos)+"_xml.rpt";
        }
        if(dirName != null)
        {
            fileName = dirName + fileName;
        } 
        return fileName;
    }
    

    /**
     * Renames a report file in the logs directory, replacing any existing
     * file with the new name.
     *
     * @param oldName Name of the existing report file
     * @param newName New name for the report file
     */

    public static void renameReportFile(String oldName, String newName)
    {
        String dirName = System.getProperty("com.ibm.tivoli.kwe.logs.dir");
        if(dirName != null)
        {
            String fileSep = System.getProperty("file.separator");
            if(!dirName.endsWith(fileSep))
            {
                dirName = dirName+fileSep;
            }
        }
        else
        {
            // An empty prefix makes both names relative to the working directory.
            dirName = "";
        }
        String oldFileName = dirName+oldName;
        File oldFile = new File(oldFileName);
        if(oldFile.exists())
        {
            String newFileName = dirName+newName;
            File newFile = new File(newFileName);
            if(newFile.exists())
            {
                // The existing target is removed first because File.renameTo over an existing file
                // is platform dependent.
                newFile.delete();
            }
            oldFile.renameTo(newFile);
        }
    }

}
