package gui;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The installation data shipped in the jar and the trial check. Each start is counted in the file
 * trials.<code> in the player's folder, which also keeps a registration that passed the check.
 */
public final class Security {
    private static String cvGame;
    private static String cvVersion;
    private static String cvHomepage;
    private static String cvCode;
    private static int cvStatus;
    private static int cvTrials;
    private static String cvCustomer;
    private static String cvSerial;
    private static boolean cvRegistered;

    private Security() {
    }

    /**
     * The check value of a customer: one-way, from the customer and the product code.
     */
    private static String checkValue(String customer) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(new StringBuffer().append(customer.trim()).append('/').append(Security.cvCode).toString().getBytes("UTF-8"));
        StringBuffer result = new StringBuffer();

        for (int i = 0; i < 10; i++) {
            result.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
        }

        return result.toString().toUpperCase();
    }

    public static String getCode() {
        return Security.cvCode;
    }

    public static String getGame() {
        return Security.cvGame;
    }

    public static String getHomepage() {
        return Security.cvHomepage;
    }

    /**
     * 0 until the installation data is read; then as it says (1 trialware).
     */
    public static int getStatus() {
        return Security.cvStatus;
    }

    /**
     * The starts counted, this one included.
     */
    public static int getTrials() {
        return Security.cvTrials;
    }

    private static String getTrialsFile() {
        return new StringBuffer().append(ResMgr.getDirForUser()).append("trials.").append(Security.cvCode).toString();
    }

    public static String getVersion() {
        return Security.cvVersion;
    }

    public static boolean isOutOfTrials() {
        return Security.cvTrials > Trialware.MAXTRIALS;
    }

    public static boolean isRegistered() {
        return Security.cvRegistered;
    }

    /**
     * Reads the installation data, then counts this start. A registration saved before is tested
     * again. Throws, with the status left at 0, when the installation data is missing.
     */
    public static void load() throws Exception {
        Properties data = ResMgr.loadProperties("install.properties");

        Security.cvGame = data.getProperty("game");
        Security.cvVersion = data.getProperty("version");
        Security.cvHomepage = data.getProperty("homepage");
        Security.cvCode = data.getProperty("code");
        Security.cvStatus = Integer.parseInt(data.getProperty("status"));
        Security.cvRegistered = false;

        Object[] saved;

        try {
            saved = ResMgr.getFileContentFromSystem(getTrialsFile());
        } catch (Exception exception) {
            // First start: no file yet.
            saved = new Object[] {"0"};
        }

        Security.cvTrials = Integer.parseInt((String)saved[0]) + 1;
        Security.cvCustomer = null;
        Security.cvSerial = null;
        save();

        if (saved.length > 2) {
            testRegistration((String)saved[1], (String)saved[2]);
        }
    }

    private static void save() throws Exception {
        List data = new ArrayList(3);

        data.add(String.valueOf(Security.cvTrials));

        if (Security.cvRegistered) {
            data.add(Security.cvCustomer);
            data.add(Security.cvSerial);
        }

        ResMgr.setFileContentFromSystem(getTrialsFile(), data);
    }

    /**
     * Registers, and saves the pair, only when the serial matches the customer's check value;
     * throws otherwise.
     */
    public static void testRegistration(String customer, String serial) throws Exception {
        if ((customer == null) || (customer.trim().length() == 0)) {
            throw new IllegalArgumentException("empty customer");
        }

        if ((serial == null) || (serial.trim().length() == 0)) {
            throw new IllegalArgumentException("empty serial");
        }

        if (!checkValue(customer).equals(serial.trim().toUpperCase())) {
            throw new SecurityException("serial does not match customer");
        }

        Security.cvCustomer = customer;
        Security.cvSerial = serial;
        Security.cvRegistered = true;
        save();
    }
}
