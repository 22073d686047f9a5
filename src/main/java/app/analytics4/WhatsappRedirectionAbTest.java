/*
 * Holds two string names, one for an A/B test, one for its config.
 */
package app.analytics4;

public class WhatsappRedirectionAbTest {
  public static String abTestName = "job_whatsapp_redirection_ab_test";
  public static String abTestConfigName = "job_whatsapp_redirection_ab_test_config";
}
