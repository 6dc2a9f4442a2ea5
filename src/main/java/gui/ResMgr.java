package gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * Files in the player's folder and resources in the jar: strings, skins index, icons.
 */
public final class ResMgr {
    private static Properties cvStrings;

    private ResMgr() {
    }

    /**
     * The player's folder, ending with the file separator.
     */
    public static String getDirForUser() {
        return new StringBuffer().append(System.getProperty("user.home")).append(File.separator).toString();
    }

    /**
     * The lines of a text file; throws when it can't be read.
     */
    public static Object[] getFileContentFromSystem(String name) throws Exception {
        return readLines(new FileInputStream(name)).toArray();
    }

    public static ImageIcon getIconFromResources(String name) {
        return new ImageIcon(getResource(name));
    }

    public static URL getRegisterURL() throws Exception {
        return new URL(new URL(Security.getHomepage()), "register.html");
    }

    /**
     * A resource of the jar; throws when it is missing.
     */
    protected static URL getResource(String name) {
        URL url = ResMgr.class.getResource("/" + name);

        if (url == null) {
            throw new IllegalArgumentException("missing resource " + name);
        }

        return url;
    }

    /**
     * One SkinHeader for each skin named in the skins index.
     */
    public static Object[] listSkins() throws Exception {
        List names = readLines(getResource("skins.txt").openStream());
        Object[] result = new Object[names.size()];

        for (int i = 0; i < result.length; i++) {
            result[i] = new SkinHeader((String)names.get(i));
        }

        return result;
    }

    /**
     * Properties of a resource, read as UTF-8.
     */
    protected static Properties loadProperties(String name) throws Exception {
        InputStream in = ResMgr.class.getResourceAsStream("/" + name);

        if (in == null) {
            throw new FileNotFoundException(name);
        }

        Properties properties = new Properties();

        try {
            properties.load(new InputStreamReader(in, "UTF-8"));
        } finally {
            in.close();
        }

        return properties;
    }

    private static List readLines(InputStream in) throws Exception {
        List lines = new ArrayList();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        } finally {
            reader.close();
        }

        return lines;
    }

    /**
     * Writes each element as one line.
     */
    public static void setFileContentFromSystem(String name, List data) throws Exception {
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(name), "UTF-8"));

        for (int i = 0; i < data.size(); i++) {
            writer.println(data.get(i));
        }

        writer.close();

        if (writer.checkError()) {
            throw new IOException("cannot write " + name);
        }
    }

    /**
     * The text of a key from the strings resource; an unknown key gives the key itself.
     */
    public static String translate(String key) {
        if (cvStrings == null) {
            try {
                cvStrings = loadProperties("strings.properties");
            } catch (Exception exception) {
                Errors.reportError(exception);
                cvStrings = new Properties();
            }
        }

        return cvStrings.getProperty(key, key);
    }
}
