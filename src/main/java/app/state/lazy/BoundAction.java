package app.state.lazy;

import app.update.ApkInstaller;
import java.io.File;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The update screen's install button: hands the downloaded package to the installer. The kind
 * numbered this body in the class that the release build shared among such actions.
 */
public final class BoundAction implements Function0 {
    public final ApkInstaller installer;
    public final File file;

    public BoundAction(ApkInstaller installer, int kind, File file) {
        this.installer = installer;
        this.file = file;
    }

    /**
     * Returns Unit because a Function0 called from Java must still return an Object.
     */
    @Override
    public final Object invoke() {
        // Every press hands the same file to the installer again.
        this.installer.installApk(this.file);
        return Unit.INSTANCE;
    }
}
