package stub;

import javax.inject.Inject;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ResourcesMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.AndroidSandbox.SdkSandboxClassLoader;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.ClassInstrumentor;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.ShadowProviders;
import org.robolectric.pluginapi.Sdk;

/**
 * Part of the stand-in host: runs each test in a class loader of its own, so that every test
 * starts the game as a new process does (the game keeps its state in statics); loads the game's
 * javax.microedition classes there too (Robolectric leaves javax.* to the outer loader); and gives
 * the SurfaceView the surface that HostSurface hands out.
 */
public class GameRunner extends RobolectricTestRunner {
	public GameRunner(Class<?> testClass) throws InitializationError {
		super(testClass, defaultInjector().bind(SandboxManager.SandboxBuilder.class, Builder.class).build());
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquireClass("process." + method.getDeclaringClass().getName() + "." + method.getName())
				.build();
	}

	@Override
	protected Class<?>[] getExtraShadows(FrameworkMethod method) {
		return new Class<?>[] {HostSurface.class};
	}

	public static class Builder implements SandboxManager.SandboxBuilder {
		private final AndroidSandbox.TestEnvironmentSpec spec;
		private final ShadowProviders shadows;
		private final ClassInstrumentor instrumentor;

		@Inject
		public Builder(AndroidSandbox.TestEnvironmentSpec spec, ShadowProviders shadows, ClassInstrumentor instrumentor) {
			this.spec = spec;
			this.shadows = shadows;
			this.instrumentor = instrumentor;
		}

		@Override
		public AndroidSandbox build(InstrumentationConfiguration config, Sdk runtime, Sdk compile,
				ResourcesMode.Mode resourcesMode, SQLiteMode.Mode sqliteMode) {
			return new AndroidSandbox(runtime, compile, resourcesMode, spec,
					new Loader(config, runtime, instrumentor), shadows, sqliteMode);
		}
	}

	static class Loader extends SdkSandboxClassLoader {
		Loader(InstrumentationConfiguration config, Sdk sdk, ClassInstrumentor instrumentor) {
			super(config, sdk, instrumentor);
		}

		@Override
		public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (!name.startsWith("javax.microedition.")) {
				return super.loadClass(name, resolve);
			}
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				return c != null ? c : findClass(name);
			}
		}
	}
}
