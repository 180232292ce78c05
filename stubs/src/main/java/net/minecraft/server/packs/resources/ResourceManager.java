// Stand-in for the game's ResourceManager: finds pack files on the class path (the host's and the mod's).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

public interface ResourceManager {
    /** Server data: data/<namespace>/<path>. */
    ResourceManager DATA = new ClasspathResources("data");
    /** Client assets: assets/<namespace>/<path>. */
    ResourceManager ASSETS = new ClasspathResources("assets");

    Optional<Resource> getResource(Identifier id);

    /** Every file under data/<any namespace>/<path>/ whose id passes the filter, sorted by id. */
    Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter);

    /**
     * Reads the class path here, not the game's loaded packs, so pack order and overrides are not
     * applied; a file on several roots resolves to the class loader's first.
     */
    record ClasspathResources(String root) implements ResourceManager {
        public Optional<Resource> getResource(Identifier id) {
            URL url = ResourceManager.class.getClassLoader().getResource(root + "/" + id.getNamespace() + "/" + id.getPath());
            return Optional.ofNullable(url).map(Resource::new);
        }

        public Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter) {
            Map<Identifier, Resource> found = new TreeMap<>();
            try {
                Enumeration<URL> roots = ResourceManager.class.getClassLoader().getResources(root);
                while (roots.hasMoreElements()) {
                    URL url = roots.nextElement();
                    Stream<String> files;
                    if (url.getProtocol().equals("jar")) {
                        String prefix = ((JarURLConnection) url.openConnection()).getEntryName() + "/";
                        files = ((JarURLConnection) url.openConnection()).getJarFile().stream().map(e -> e.getName())
                                .filter(n -> n.startsWith(prefix) && !n.endsWith("/")).map(n -> n.substring(prefix.length())).toList().stream();
                    } else {
                        Path base = Path.of(url.toURI());
                        try (Stream<Path> walk = Files.walk(base)) {
                            files = walk.filter(Files::isRegularFile).map(p -> base.relativize(p).toString().replace('\\', '/')).toList().stream();
                        }
                    }
                    files.forEach(file -> {
                        int slash = file.indexOf('/');
                        Identifier id = Identifier.fromNamespaceAndPath(file.substring(0, slash), file.substring(slash + 1));
                        if (slash > 0 && id.getPath().startsWith(path + "/") && filter.test(id))
                            getResource(id).ifPresent(r -> found.put(id, r));
                    });
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (java.net.URISyntaxException e) {
                throw new IllegalStateException(e);
            }
            return found;
        }
    }
}
