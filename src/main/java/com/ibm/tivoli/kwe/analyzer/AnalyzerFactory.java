/*
 * Picks the WAS installation analyzer for an architecture string: exactly "390" gets the z/OS
 * analyzer, any other value the default one, and null throws.
 */
package com.ibm.tivoli.kwe.analyzer;

import com.ibm.tivoli.kwe.InstallationAnalyzer;

public class AnalyzerFactory {

  public static InstallationAnalyzer getWASInstallationFactory(String osArch) {
    if (osArch.equals("390")) {
      return new ZosWASInstallationAnalyzer();
    } else {
      return new WASInstallationAnalyzer();
    }
  }
}
