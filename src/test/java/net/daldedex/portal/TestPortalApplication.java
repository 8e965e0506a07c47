package net.daldedex.portal;

/**
 * The app as Robolectric runs it in tests (it takes "Test" + the manifest's application class):
 * the same app, with the VM named as Android's, so that Retrofit hands its callbacks to the main
 * looper as it does on a device.
 */
public class TestPortalApplication extends PortalApplication {

    static {
        System.setProperty("java.vm.name", "Dalvik");
    }
}
