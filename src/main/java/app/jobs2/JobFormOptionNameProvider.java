/*
 * Returns the class name from JobFormOptionNames after passing it through Preconditions.checkNotNullFromProvides.
 */
package app.jobs2;
import dagger.internal.Preconditions;

public final class JobFormOptionNameProvider {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(JobFormOptionNames.viewModelClassName());
  }
}
