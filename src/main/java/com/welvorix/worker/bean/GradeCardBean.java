/*
 * Plain holder for two integer grade fields and a string grade value.
 */
package com.welvorix.worker.bean;

public class GradeCardBean {

    public int currGrade;
    public int grade;
    public String gradeValue;
}
