// Stand-in for the club's server (not the real one), JDK only: java stubs/ServidorClub.java [port] [data file]
// (8080, stubs/club.txt). Answers from that file and stubs/imagenes/<id>.png; bookings stay in memory.
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.*;
import javax.imageio.ImageIO;

public class ServidorClub
//***********************
{
    private static final List<String[]> registros = new ArrayList<>();
    private static final Set<String> pistasReservadas = new HashSet<>();

    public static void main(String[] args) throws IOException
    {
        for (String linea : Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/club.txt")))
        {
            if (!linea.isBlank() && !linea.startsWith("#")) registros.add(linea.split("\\|", -1));
        }
        HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), args.length > 0 ? Integer.parseInt(args[0]) : 8080), 0);
        servidor.createContext("/", ServidorClub::Atender);
        servidor.start();
    }

    private static synchronized void Atender(HttpExchange peticion) throws IOException
    {
        Map<String, String> parametros = new HashMap<>(Map.of("id", "", "ancho", "0", "alto", "0"));
        String consulta = peticion.getRequestURI().getQuery();
        for (String par : consulta == null ? new String[0] : consulta.split("&")) parametros.put(par.split("=")[0], par.substring(par.indexOf('=') + 1));
        String id = parametros.get("id"), opcion = parametros.get("opcion");
        String[] pista = Registros("pista", 1, id).findFirst().orElse(null);
        String respuesta = null;
        switch (peticion.getRequestURI().getPath())
        {
            case "/reservas":
                respuesta = Lista(Registros("pista", 0, "pista").filter(p -> !pistasReservadas.contains(p[1])).map(p -> Objeto("id", p[1], "tipoPista", p[2], "cubierta", p[3],
                        "nombreRecurso", p[4], "horario", p[5], "mostrarPrecio", p[6], "hayOpciones", "" + Registros("opcion", 1, p[1]).findAny().isPresent(), "idImagen", p[8])));
                break;
            case "/precio":
                if (pista != null && !pista[7].isEmpty()) respuesta = Objeto("precio", pista[7]);
                break;
            case "/opciones":
                if (pista != null) respuesta = Lista(Registros("opcion", 1, id).map(o -> Objeto("id", o[2], "nombre", o[3], "precio", o[4])));
                break;
            case "/reservar":
                if (!peticion.getRequestMethod().equals("POST")) break;
                String rechazo = pista == null ? "La pista no existe" : pistasReservadas.contains(id) ? "La pista ya está reservada"
                        : opcion != null && Registros("opcion", 1, id).noneMatch(o -> o[2].equals(opcion)) ? "La opción no es de esta pista" : null;
                if (rechazo == null) pistasReservadas.add(id);
                respuesta = Objeto("ok", "" + (rechazo == null), "mensaje", rechazo != null ? rechazo : "Reserva realizada: " + pista[4] + ", " + pista[5]);
                break;
            case "/slider":
                respuesta = Lista(Registros("banner", 0, "banner").map(b -> Objeto("tipo", b[1], "texto", b[2], "idImagen", b[3])));
                break;
            case "/campeonatos":
                respuesta = Lista(Registros("campeonato", 0, "campeonato").map(c -> Objeto("id", c[1], "nombre", c[2], "idImagen", c[3],
                        "fechaInicio", Fecha(c[4]), "fechaFin", Fecha(c[5]), "fechaFinInscripciones", Fecha(c[6]))));
                break;
            case "/imagen":
                Responder(peticion, "image/png", Imagen(id, Integer.parseInt(parametros.get("ancho")), Integer.parseInt(parametros.get("alto"))));
                return;
        }
        Responder(peticion, "application/json; charset=utf-8", respuesta == null ? null : respuesta.getBytes("UTF-8"));
    }

    //La imagen escalada a ancho x alto (0 en uno de ellos mantiene la proporcion); null si no existe
    private static byte[] Imagen(String id, int ancho, int alto) throws IOException
    {
        File fichero = new File("stubs/imagenes", id + ".png");
        if (!fichero.isFile()) return null;
        BufferedImage original = ImageIO.read(fichero);
        if (ancho <= 0 && alto <= 0) ancho = original.getWidth();
        if (ancho <= 0) ancho = Math.max(1, alto * original.getWidth() / original.getHeight());
        if (alto <= 0) alto = Math.max(1, ancho * original.getHeight() / original.getWidth());
        BufferedImage escalada = new BufferedImage(ancho, alto, BufferedImage.TYPE_INT_RGB);
        escalada.createGraphics().drawImage(original, 0, 0, ancho, alto, null);
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        ImageIO.write(escalada, "png", salida);
        return salida.toByteArray();
    }

    private static void Responder(HttpExchange peticion, String tipo, byte[] cuerpo) throws IOException
    {
        peticion.getResponseHeaders().set("Content-Type", tipo);
        peticion.sendResponseHeaders(cuerpo == null ? 404 : 200, cuerpo == null ? -1 : cuerpo.length);
        if (cuerpo != null) peticion.getResponseBody().write(cuerpo);
        peticion.close();
    }

    private static Stream<String[]> Registros(String tipo, int campo, String valor)
    {
        return registros.stream().filter(r -> r[0].equals(tipo) && r[campo].equals(valor));
    }

    private static String Fecha(String diasDesdeHoy)
    {
        return LocalDate.now().plusDays(Integer.parseInt(diasDesdeHoy)).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    private static String Lista(Stream<String> objetos)
    {
        return "[" + objetos.collect(Collectors.joining(",")) + "]";
    }

    //Objeto JSON de claves y valores; los que no son numero ni booleano van como texto
    private static String Objeto(String... clavesValores)
    {
        StringJoiner objeto = new StringJoiner(",", "{", "}");
        for (int i = 0; i < clavesValores.length; i += 2)
        {
            String valor = clavesValores[i + 1];
            objeto.add("\"" + clavesValores[i] + "\":" + (valor.matches("-?[0-9.]+|true|false") ? valor : "\"" + valor.replace("\\", "\\\\").replace("\"", "\\\"") + "\""));
        }
        return objeto.toString();
    }
}
