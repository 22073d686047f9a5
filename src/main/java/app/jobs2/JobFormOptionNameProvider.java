/*
 * Returns the class name from JobFormOptionNames after passing it through bg.b_2.d.
 */
package app.jobs2;

public final class JobFormOptionNameProvider implements ek.a_2 {
  public static String provide() {
    return bg.b_2.d(JobFormOptionNames.viewModelClassName());
  }
}
