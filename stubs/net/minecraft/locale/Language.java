// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * English texts from every assets/NAMESPACE/lang/en_us.json folder on the class path.
 */
public class Language {
    private static Language instance;

    private final Map<String, String> texts = new HashMap<>();

    /**
     * Loads lazily from the class path on first call; in the game this is the selected language,
     * replaced when the player switches.
     */
    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.loadFromClassPath();
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return this.texts.getOrDefault(key, key);
    }

    private void loadFromClassPath() {
        try {
            for (URL assets : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI()))) {
                    for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                        try (Reader reader = Files.newBufferedReader(lang)) {
                            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                                this.texts.put(entry.getKey(), entry.getValue().getAsString());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
