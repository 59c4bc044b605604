/*
 * Robolectric test that starts the main activity, waits for its loads and renders its whole window
 * into a PNG, relying on the base class's @Before to have the club server listening before the
 * activity starts loading.
 */
package es.caldevo.matchpoint.appclient;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import es.caldevo.matchpoint.utils.PruebaConServidor;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

//Arranque (mvn -B test -Dtest=Arranque): la pantalla principal, en target/pantallas/principal.png
public class Arranque extends PruebaConServidor
{
    @Test
    public void Arrancar() throws Exception
    {
        View pantalla = Robolectric.setupActivity(ActividadPrincipal.class).getWindow().getDecorView();
        // Drawing before this would capture the screen without the data and images still on their
        // way from the server.
        EsperarCargas();
        Bitmap imagen = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(imagen));
        new File("target/pantallas").mkdirs();
        try (FileOutputStream salida = new FileOutputStream("target/pantallas/principal.png"))
        {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
    }
}
