package ru.ralvivo.host;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ResourcesMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.ClassInstrumentor;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.ShadowProviders;
import org.robolectric.pluginapi.Sdk;

/**
 * Robolectric's runner, but with the app's own javax.microedition classes (its J2ME layer) loaded
 * inside the sandbox beside the rest of the app. Robolectric leaves every javax.* class to the
 * outer class loader, where the layer would see another ActivityBridge and an Android without
 * shadows; on a phone the layer is simply part of the app. GL10 (javax.microedition.khronos) stays
 * with Android's classes.
 */
public class HostTestRunner extends RobolectricTestRunner {
	public HostTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass, defaultInjector().bind(SandboxManager.SandboxBuilder.class, Builder.class).build());
	}

	public static class Builder implements SandboxManager.SandboxBuilder {
		private final ClassInstrumentor classInstrumentor;
		private final ShadowProviders shadowProviders;

		@Inject
		public Builder(ClassInstrumentor classInstrumentor, ShadowProviders shadowProviders) {
			this.classInstrumentor = classInstrumentor;
			this.shadowProviders = shadowProviders;
		}

		public AndroidSandbox build(InstrumentationConfiguration config, Sdk runtimeSdk, Sdk compileSdk,
				ResourcesMode.Mode resourcesMode, SQLiteMode.Mode sqliteMode) {
			return new AndroidSandbox(runtimeSdk, compileSdk, resourcesMode, new AndroidSandbox.TestEnvironmentSpec(),
					new AppClassLoader(config, runtimeSdk, classInstrumentor), shadowProviders, sqliteMode);
		}
	}

	public static class AppClassLoader extends AndroidSandbox.SdkSandboxClassLoader {
		AppClassLoader(InstrumentationConfiguration config, Sdk runtimeSdk,
				ClassInstrumentor classInstrumentor) {
			super(config, runtimeSdk, classInstrumentor);
		}

		@Override
		public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (!name.startsWith("javax.microedition.") || name.startsWith("javax.microedition.khronos."))
				return super.loadClass(name, resolve);
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				if (c != null)
					return c;
				try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
					if (in == null)
						throw new ClassNotFoundException(name);
					ByteArrayOutputStream b = new ByteArrayOutputStream();
					in.transferTo(b);
					// The bytes are defined as read, without passing through the class
					// instrumentor given to this loader.
					return defineClass(name, b.toByteArray(), 0, b.size());
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		}
	}
}
