// Stand-in for the bank's backend: draws a captcha code as a PNG (Base64, as the app decodes it).
// Digits are drawn as seven-segment bars, so no font is needed.
package bankserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.Random;
import javax.imageio.ImageIO;

final class Captcha {
    /** Lit segments per digit, bit 0..6 = top, top right, bottom right, bottom, bottom left, top left, middle. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] BARS = { // x, y, width, height inside a 21 x 41 cell
            {3, 0, 15, 4}, {17, 3, 4, 17}, {17, 21, 4, 17}, {3, 37, 15, 4}, {0, 21, 4, 17}, {0, 3, 4, 17}, {3, 18, 15, 4}};

    final String code;
    /** Base64 of the PNG image. */
    final String image;

    private Captcha(String code, String image) {
        this.code = code;
        this.image = image;
    }

    /** Makes a new five-digit captcha and puts its code in the outbox. */
    static Captcha issue(Bank bank, String customerNo) {
        String code = bank.digits(5);
        bank.outbox.put(customerNo, "captcha", code, "Güvenlik kodu: " + code);
        return new Captcha(code, png(code, bank.random));
    }

    private static String png(String digits, Random random) {
        BufferedImage image = new BufferedImage(20 + 30 * digits.length(), 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.LIGHT_GRAY);
        for (int i = 0; i < 8; i++) {
            g.drawLine(random.nextInt(image.getWidth()), 0, random.nextInt(image.getWidth()), image.getHeight());
        }
        g.setColor(new Color(30, 60, 120));
        for (int i = 0; i < digits.length(); i++) {
            int x = 10 + 30 * i + random.nextInt(5);
            int y = 6 + random.nextInt(10);
            int lit = SEGMENTS[digits.charAt(i) - '0'];
            for (int s = 0; s < BARS.length; s++) {
                if ((lit & (1 << s)) != 0) {
                    g.fillRect(x + BARS[s][0], y + BARS[s][1], BARS[s][2], BARS[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
