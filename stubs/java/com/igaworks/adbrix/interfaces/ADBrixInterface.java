// Stand-in for the IGAWorks analytics ADBrixInterface: only its cohort names.
package com.igaworks.adbrix.interfaces;

public interface ADBrixInterface {

    enum CohortVariable { COHORT_1, COHORT_2, COHORT_3 }
}
