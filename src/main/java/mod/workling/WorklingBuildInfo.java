/*
 * Exposes the build's version string and commit hash as public, non-final statics.
 */
package mod.workling;

public class WorklingBuildInfo {
	public static String VERSION = "0.2.25+mc26.3";
	public static String GIT_COMMIT = "9a6cf2a12265244171332187508a67bc381112cc";
}
