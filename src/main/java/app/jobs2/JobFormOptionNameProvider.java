/*
 * Returns the class name from JobFormOptionNames after passing it through bg.b_2.d.
 */
package app.jobs2;

public final class JobFormOptionNameProvider {
  public static String provide() {
    return bg.b_2.d(JobFormOptionNames.viewModelClassName());
  }
}
