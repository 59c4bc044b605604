package es.caldevo.matchpoint.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import es.caldevo.matchpoint.appclient.hebron.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Scanner;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

//Utilidades comunes: servidor del club, imagenes, precios y fechas
public class Utils
//****************
{
    //Respuesta del servidor (si falla la llamada o este metodo se avisa al usuario)
    public interface OnRespuestaServidorListener
    {
        void onRespuesta(String respuesta) throws Exception;
    }

    //Hilo de las llamadas al servidor
    static final ThreadPoolExecutor hilos = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);

    //Llama a urlServidor + ruta fuera del hilo principal y entrega la respuesta en el hilo principal
    public static void LlamarServidor(final Context ctx, String metodo, String ruta, final OnRespuestaServidorListener listener)
    {
        Ejecutar(ctx, metodo, ruta, false, new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message mensaje)
            {
                try
                {
                    if (mensaje.obj == null) throw new IOException();
                    listener.onRespuesta((String) mensaje.obj);
                }
                catch (Exception ex)
                {
                    Toast.makeText(ctx, R.string.textoErrorServidor, Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });
    }

    //Carga la imagen a ancho x alto (0: proporcional) y la entrega en el hilo principal (null si falla)
    public static void CargarImagen(Context ctx, final int idImagen, int ancho, int alto, final OnImagenCargadaListener listener)
    {
        Ejecutar(ctx, "GET", "imagen?id=" + idImagen + "&ancho=" + ancho + "&alto=" + alto, true, new Handler.Callback()
        {
            @Override
            public boolean handleMessage(Message mensaje)
            {
                listener.onImagenCargada(new ImagenCargadaEventArgs(idImagen, (Bitmap) mensaje.obj));
                return true;
            }
        });
    }

    //Pone en el ImageView la imagen idImagen a su tamaño
    public static void DescargarImagen(final ImageView imageView, int idImagen, Context ctx)
    {
        if (idImagen <= 0) return;
        CargarImagen(ctx, idImagen, 0, 0, new OnImagenCargadaListener()
        {
            @Override
            public void onImagenCargada(ImagenCargadaEventArgs e)
            {
                if (e.GetImagen() != null) imageView.setImageBitmap(e.GetImagen());
            }
        });
    }

    private static void Ejecutar(Context ctx, final String metodo, String ruta, final boolean esImagen, Handler.Callback entrega)
    {
        final String url = ctx.getString(R.string.urlServidor) + ruta;
        final Handler manejador = new Handler(Looper.getMainLooper(), entrega);
        hilos.execute(new Runnable()
        {
            @Override
            public void run()
            {
                Object resultado = null;
                try
                {
                    HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
                    conexion.setRequestMethod(metodo);
                    conexion.setConnectTimeout(10000);
                    conexion.setReadTimeout(20000);
                    InputStream entrada = conexion.getInputStream();
                    resultado = esImagen ? BitmapFactory.decodeStream(entrada) : new Scanner(entrada, "UTF-8").useDelimiter("\\A").next();
                }
                catch (Exception ex) { }
                manejador.sendMessage(manejador.obtainMessage(0, resultado));
            }
        });
    }

    //Precio en euros en el formato del idioma del dispositivo (es_ES: 12,50 €)
    public static String FormatearPrecioInternalizacion(double precio)
    {
        NumberFormat formato = NumberFormat.getCurrencyInstance();
        formato.setCurrency(Currency.getInstance("EUR"));
        return formato.format(precio);
    }

    //La imagen escalada por scale y desenfocada (media de los pixeles a menos de radius)
    public static Bitmap fastblur(Bitmap sentBitmap, float scale, int radius)
    {
        int ancho = Math.round(sentBitmap.getWidth() * scale);
        int alto = Math.round(sentBitmap.getHeight() * scale);
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, ancho, alto, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixeles = new int[ancho * alto];
        int[] desenfocados = new int[ancho * alto];
        bitmap.getPixels(pixeles, 0, ancho, 0, 0, ancho, alto);
        for (int i = 0; i < pixeles.length; i++)
        {
            int[] suma = new int[4];
            int n = 0;
            for (int y = Math.max(0, i / ancho - radius); y <= Math.min(alto - 1, i / ancho + radius); y++)
            {
                for (int x = Math.max(0, i % ancho - radius); x <= Math.min(ancho - 1, i % ancho + radius); x++, n++)
                {
                    for (int c = 0; c < 4; c++) suma[c] += (pixeles[y * ancho + x] >>> (8 * c)) & 0xff;
                }
            }
            for (int c = 0; c < 4; c++) desenfocados[i] |= (suma[c] / n) << (8 * c);
        }
        bitmap.setPixels(desenfocados, 0, ancho, 0, 0, ancho, alto);
        return bitmap;
    }

    //Compara dos fechas por dias, sin la hora: <0, 0 o >0 (0 si strFecha, dd/MM/yyyy, no es una fecha)
    public static int compararFechas2(Date fecha, String strFecha)
    {
        try
        {
            return Long.compare(Dia(fecha), Dia(new SimpleDateFormat("dd/MM/yyyy").parse(strFecha)));
        }
        catch (Exception ex)
        {
            return 0;
        }
    }

    //Dias enteros de desde a hasta (negativo si hasta es anterior)
    public static int obtenerDiasEntreFechas(Date desde, Date hasta)
    {
        return (int) (Dia(hasta) - Dia(desde));
    }

    //Numero del dia de la fecha en la hora local
    private static long Dia(Date fecha)
    {
        return (fecha.getTime() + TimeZone.getDefault().getOffset(fecha.getTime())) / 86400000L;
    }
}
