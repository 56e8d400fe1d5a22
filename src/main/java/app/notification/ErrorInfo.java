package app.notification;

/** The error info an outcome request reports with its response. */
public class ErrorInfo {
}
