// Backend replacement (stands in for the app's company backend): one request's parameters,
// read from the query string and the body: form-encoded, or multipart/form-data (httpmime's,
// and AddCorprate/EditCorprate's own with boundary "*****" sent chunked). File parts are saved
// under the upload folder and known by the saved file's name.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {

    private static final AtomicInteger SAVED = new AtomicInteger();
    private static final Pattern NAME = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");

    final Map<String, String> params = new LinkedHashMap<>();
    /** part name -> name of the saved file under the upload folder */
    final Map<String, String> files = new LinkedHashMap<>();
    /** what follows a prefix route, e.g. the id in /company/edit/{id} */
    String tail = "";

    /** The parameter's value, "" when it was not sent. */
    String p(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    static Req read(HttpExchange ex, Path uploads) throws IOException {
        Req r = new Req();
        form(r.params, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            r.multipart(body, boundary(type), uploads);
        } else if (body.length > 0) {
            form(r.params, new String(body, StandardCharsets.ISO_8859_1));
        }
        return r;
    }

    private static void form(Map<String, String> into, String raw) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** URL-decodes leniently: a stray '%' stays as it is, raw bytes pass through. */
    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                out.write(' ');
            } else if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c < 0x100) {
                out.write(c);
            } else {
                out.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
            }
        }
        return text(out.toByteArray());
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    /** UTF-8 when the bytes are valid UTF-8, else ISO-8859-1 (DataOutputStream.writeBytes text). */
    static String text(byte[] b) {
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(b)).toString();
        } catch (CharacterCodingException e) {
            return new String(b, StandardCharsets.ISO_8859_1);
        }
    }

    private static String boundary(String contentType) {
        String b = contentType.substring(contentType.toLowerCase().indexOf("boundary=") + 9);
        if (b.indexOf(';') >= 0) {
            b = b.substring(0, b.indexOf(';'));
        }
        return b.trim().replace("\"", "");
    }

    private void multipart(byte[] body, String boundary, Path uploads) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            while (start < body.length && (body[start] == '\r' || body[start] == '\n')) {
                start++;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = headEnd < 0 ? -1 : indexOf(body, next, headEnd + 4);
            if (end < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, end);
            Matcher name = NAME.matcher(head);
            Matcher file = FILENAME.matcher(head);
            if (name.find()) {
                if (file.find()) {
                    files.put(name.group(1), save(uploads, file.group(1), data));
                } else {
                    params.put(name.group(1), text(data));
                }
            }
            pos = end + 2;
        }
    }

    private static String save(Path uploads, String original, byte[] data) throws IOException {
        String base = original.substring(Math.max(original.lastIndexOf('/'), original.lastIndexOf('\\')) + 1);
        String safe = base.isEmpty() ? "file" : base.replaceAll("[^A-Za-z0-9._-]", "_");
        Path file;
        do {
            file = uploads.resolve(SAVED.incrementAndGet() + "_" + safe);
        } while (Files.exists(file));
        Files.write(file, data);
        return file.getFileName().toString();
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
