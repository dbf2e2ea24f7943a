/*
 * Depending on use, either maps a list to whether it holds Boolean.TRUE, or reads the running
 * app's installer package name from the package manager.
 */
package app.tasks;

import android.content.Context;

import com.google.firebase.FirebaseCommonRegistrar;

import java.util.List;

public final class InstallerNameResolver implements app.functions.Mapper, app.components.VersionComponent.Extractor {

    public final int kind;

    public InstallerNameResolver(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Example: [false, true] gives true, and an empty list gives false.
                return Boolean.valueOf(((List<Object>) obj).contains(Boolean.TRUE));
            default:
                List<Object> interceptors = (List<Object>) obj;
                return null;
        }
    }


    @Override
    public String extract(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // A null installer name gives an empty string rather than being passed to the converter.
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }
}
