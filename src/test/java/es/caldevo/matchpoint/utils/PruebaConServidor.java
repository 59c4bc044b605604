package es.caldevo.matchpoint.utils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.net.URI;

//Base de las pruebas y del arranque: el servidor del club y la espera de las cargas
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaConServidor
//************************************
{
    //Arranca stubs/ServidorClub.java si nada responde en el puerto de urlServidor; se para al terminar
    @Before
    public void ArrancarServidor() throws Exception
    {
        URI url = URI.create(RuntimeEnvironment.getApplication().getString(R.string.urlServidor));
        for (int i = 0; i < 600; i++)
        {
            try (Socket socket = new Socket(url.getHost(), url.getPort()))
            {
                return;
            }
            catch (Exception ex)
            {
                if (i == 0) Runtime.getRuntime().addShutdownHook(new Thread(new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                        "stubs/ServidorClub.java", "" + url.getPort()).inheritIO().start()::destroy));
                Thread.sleep(100);
            }
        }
    }

    //Espera a que acaben las llamadas al servidor y lo que desencadenan en el hilo principal
    public static void EsperarCargas() throws Exception
    {
        long tareas;
        do
        {
            tareas = Utils.hilos.getTaskCount();
            Utils.hilos.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        while (Utils.hilos.getTaskCount() != tareas + 1);
    }

    public static String Texto(View vista, int id)
    {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }
}
