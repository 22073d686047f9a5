/*
 * Prints a courses list to standard output, and can be passed wherever a (CoursesList) -> Unit
 * function is expected.
 */
package app.fragment.viewmodel

import lokal.feature.dynamic.content.datamodel.CoursesList

internal object PrintCoursesListAction : (CoursesList) -> Unit {
    fun printCourses(courseList: CoursesList) {
        println(courseList)
    }
    override operator fun invoke(courseList: CoursesList) = printCourses(courseList)
}
