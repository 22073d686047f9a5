/*
 * Writes a CoursesList to standard output through println when called as a function.
 */
package app.fragment.viewmodel

import lokal.feature.dynamic.content.datamodel.CoursesList

private object CoursesListPrinter : (CoursesList) -> Unit {
    override fun invoke(coursesList: CoursesList) {
        printCourses(coursesList)
    }

    fun printCourses(coursesList: CoursesList) {
        println(coursesList)
    }
}
