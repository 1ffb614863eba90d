// Stand-in for the book server, which can't be reached here: it serves numbered placeholder page
// images and the book's zip on this machine's loopback, for the start and the tests.
package bookserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import quran.taj.tajquran13linetajweedLearn.constants.Constants;

public class BookServer {

    private final HttpServer server;
    private final String folderPath;
    private byte[] zip;

    private BookServer(String folderPath) throws IOException {
        this.folderPath = folderPath;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(folderPath, this::handle);
        server.start();
    }

    /** Starts on a free loopback port and points the book's folder and zip URLs at it. */
    public static BookServer startForBook() throws IOException {
        BookServer book = new BookServer(URI.create(Constants.bookFolderUrlZub).getPath());
        Constants.bookFolderUrlZub = "http://127.0.0.1:" + book.server.getAddress().getPort() + book.folderPath;
        Constants.bookZipDownloadUrlZub = Constants.bookFolderUrlZub + Constants.bookZipNameZub;
        return book;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(folderPath.length());
        byte[] body = null;
        for (int n = 1; n <= 848 && body == null; n++) {
            body = name.equals(pageName(n)) ? pageImage(n) : null;
        }
        body = name.equals(Constants.bookZipNameZub) ? zip() : body;
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body == null ? new byte[0] : body);
        }
    }

    private static String pageName(int n) {
        return Constants.fileName + " (" + n + ").jpg";
    }

    private synchronized byte[] zip() throws IOException {
        if (zip == null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream out = new ZipOutputStream(bytes)) {
                for (int n = 1; n <= 848; n++) {
                    out.putNextEntry(new ZipEntry(pageName(n)));
                    out.write(pageImage(n));
                }
            }
            zip = bytes.toByteArray();
        }
        return zip;
    }

    private static byte[] pageImage(int n) throws IOException {
        BufferedImage image = new BufferedImage(300, 460, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 300, 460);
        g.setColor(new Color(0, 110, 60));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 96));
        g.drawString(String.valueOf(n), 150 - g.getFontMetrics().stringWidth(String.valueOf(n)) / 2, 265);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
