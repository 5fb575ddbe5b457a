// Stand-in for Fabric Loader and the Minecraft client: weaves the mixins that fabric.mod.json names
// into the classes it loads, with the real Mixin library, and starts GameClient. Also Mixin's service.
package stubs.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.*;
import java.util.function.Function;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class GameLauncher extends MixinServiceAbstract implements IGlobalPropertyService {
    private static final ClassLoader PARENT = GameLauncher.class.getClassLoader();
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static ClassLoader gameLoader;

    public static void main(String[] args) throws Exception {
        new BufferedReader(new InputStreamReader(System.in)).lines().map(start()).forEach(System.out::println);
        System.exit(0);
    }

    /** Loads and starts the game and the mod, and gives back what runs a typed line. */
    public static Function<String, String> start() throws Exception {
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(PARENT.getResourceAsStream("fabric.mod.json"))).getAsJsonObject();
        MixinBootstrap.init();
        IMixinTransformer transformer = ((GameLauncher) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        MixinExtrasBootstrap.init();
        // Each entry must be a plain string; Fabric Loader also accepts an object giving the
        // config name and its environment.
        mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        gameLoader = new ClassLoader(PARENT) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Each class that mentions a game type; mixins are only read.
                if (!name.matches("(net\\.minecraft|net\\.fabricmc\\.fabric|tk\\.velmedex|stubs\\.host\\.GameClient).*")
                        || name.startsWith("tk.velmedex.luctiers.mixin.")) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) return loaded;
                    byte[] bytes = transformer.transformClassBytes(name, name, readClass(name));
                    return defineClass(name, bytes, 0, bytes.length);
                }
            }
        };
        // Each entry must be a class name with a public no-argument constructor; Fabric Loader
        // also accepts method or field references and objects naming a language adapter.
        JsonArray entrypoints = mod.getAsJsonObject("entrypoints").getAsJsonArray("client");
        return (Function<String, String>) gameLoader.loadClass("stubs.host.GameClient").getConstructor(JsonArray.class).newInstance(entrypoints);
    }

    private static byte[] readClass(String name) throws ClassNotFoundException {
        try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    /** Mixin's class provider and bytecode provider. */
    private final Object classes = Proxy.newProxyInstance(PARENT, new Class<?>[]{IClassProvider.class, IClassBytecodeProvider.class}, (proxy, method, args) -> switch (method.getName()) {
        case "findClass" -> Class.forName((String) args[0], args.length == 1 || (boolean) args[1], gameLoader);
        case "findAgentClass" -> Class.forName((String) args[0], (boolean) args[1], PARENT);
        case "getClassNode" -> {
            ClassNode node = new ClassNode();
            new ClassReader(readClass((String) args[0])).accept(node, args.length == 3 ? (int) args[2] : 0);
            yield node;
        }
        default -> new URL[0];
    });

    @Override
    public String getName() {
        return "GameLauncher";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public IClassProvider getClassProvider() {
        return (IClassProvider) classes;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return (IClassBytecodeProvider) classes;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return PARENT.getResourceAsStream(name);
    }

    @Override
    protected ILogger createLogger(String name) {
        return new LoggerAdapterConsole(name);
    }

    private record Key(String name) implements IPropertyKey {
    }

    @Override
    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @Override
    public <T> T getProperty(IPropertyKey key) {
        return getProperty(key, null);
    }

    @Override
    public void setProperty(IPropertyKey key, Object value) {
        PROPERTIES.put(key, value);
    }

    @Override
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(key, defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return getProperty(key, defaultValue);
    }
}
