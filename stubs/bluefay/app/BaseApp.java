// Stand-in for the bluefay framework's application base class (not served): a plain Application.
package bluefay.app;

public class BaseApp extends android.app.Application {
}
