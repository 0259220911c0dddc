/*
 * Steps of a capture; the listeners here act only in OPTIONAL.
 */
package app.lansatro;

public enum PhotoStage {
    SELFIE,
    BACK_VERIFICATION,
    OPTIONAL
}
