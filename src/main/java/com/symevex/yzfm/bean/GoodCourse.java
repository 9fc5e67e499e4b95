package com.symevex.yzfm.bean;

/**
 * A good course: a master course under the name the good-course list uses.
 */
public class GoodCourse extends BigCourseModel {

}
