/*
 * Robolectric tests of the home screen's two sliders and of the championship screen opened from
 * one of them. Paginas starts the activity, waits, builds every page of a pager through its
 * adapter and waits again, so content that arrives after the pages exist is included. Each test
 * then turns the pages into one summary string and compares it with a single expected value.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import es.caldevo.matchpoint.Libreria.CircularSeekBar;
import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.utils.PruebaConServidor;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

//Pantalla principal (banners y campeonatos) y la del campeonato pulsado
public class ActividadPrincipalTest extends PruebaConServidor
{
    private ActividadPrincipal actividad;

    //Las paginas del slider hechas por su adaptador, con sus imagenes
    private View[] Paginas(int idViewPager) throws Exception
    {
        actividad = Robolectric.setupActivity(ActividadPrincipal.class);
        EsperarCargas();
        PagerAdapter adaptador = ((ViewPager) actividad.findViewById(idViewPager)).getAdapter();
        View[] paginas = new View[adaptador.getCount()];
        // Pages are not attached to a real pager, so each is instantiated into a throwaway
        // FrameLayout.
        for (int i = 0; i < paginas.length; i++) paginas[i] = (View) adaptador.instantiateItem(new FrameLayout(actividad), i);
        EsperarCargas();
        return paginas;
    }

    //Color y ancho de la imagen
    private static String Imagen(View pagina, int id)
    {
        Bitmap imagen = ((BitmapDrawable) ((ImageView) pagina.findViewById(id)).getDrawable()).getBitmap();
        // Summarises an image as the hex ARGB of its top-left pixel and its width, for example
        // ff1e88e5 84.
        return String.format("%x %d", imagen.getPixel(0, 0), imagen.getWidth());
    }

    @Test
    public void Banners() throws Exception
    {
        // sin imagen: el fondo de su tipo (120 px) al 70 % y desenfocado; con imagen: la del servidor al doble de la pantalla
        String resumen = "";
        View[] banners = Paginas(R.id.principal_viewPagerSlider);
        for (View banner : banners) resumen += Texto(banner, R.id.slider_textViewTituloItem) + " " + Imagen(banner, R.id.slider_imageViewItem) + ", ";
        // The width 84 is the 120 px type background at 70 %; 640 is the width of the image the
        // server sent.
        assertEquals("Reserva de pistas ff1e88e5 84, Actividades ff00897b 84, Partidas abiertas ff8e24aa 84, Torneo de verano fffb8c00 640, ", resumen);

        // The third banner starts nothing while the first starts ActividadReservas, matching the
        // reservarpista check in BannerSlider_Click.
        banners[2].performClick();
        assertNull(shadowOf(actividad).getNextStartedActivity());
        banners[0].performClick();
        assertEquals(ActividadReservas.class.getName(), shadowOf(actividad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void CampeonatosYSuPantalla() throws Exception
    {
        // estado, su fondo y dias del anillo (0 antes del inicio, todos tras el fin); el ultimo acaba hoy: en curso
        String resumen = "";
        View[] paginas = Paginas(R.id.principal_viewPagerCampeonatos);
        for (View pagina : paginas)
        {
            GradientDrawable fondo = (GradientDrawable) pagina.findViewById(R.id.slider_linearLayoutEstadoCampeonatos).getBackground();
            resumen += Texto(pagina, R.id.slider_textViewtEstadoCampeonatos) + String.format(" %x ", fondo.getColor().getDefaultColor());
            for (String nombre : new String[] {"progreso", "max"})
            {
                // Reads the private progreso and max fields directly, so renaming them in
                // CircularSeekBar breaks this test.
                Field campo = CircularSeekBar.class.getDeclaredField(nombre);
                campo.setAccessible(true);
                resumen += campo.get(pagina.findViewById(R.id.slider_circularSeekBarCampeonatoHome)) + " ";
            }
        }
        // Each page contributes state text, background color, then progreso and max; the last
        // page, ending today, already counts all 3 of its 3 days.
        assertEquals("Terminado fff22b35 50 50 Inscripción cerrada fff22b35 0 2 Inscripción abierta fff29a2b 0 30 En curso ff26b721 5 25 "
                + "En curso ff26b721 3 3 ", resumen);
        // Checks the background image of the second championship page, the same page clicked
        // below.
        assertEquals("ff6d4c41 160", Imagen(paginas[1], R.id.slider_imageViewItemCampeonatosFondo));

        paginas[1].performClick();
        // The Intent captured from the click is used to build the screen, so it receives whatever
        // idCampeonato the click put there.
        View pantalla = Robolectric.buildActivity(ActividadCampeonatos.class, shadowOf(actividad).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        EsperarCargas();
        String[] fechas = new String[3];
        // Dates are relative to the run date, start +10, end +12, inscriptions end −1 day,
        // formatted dd/MM/yyyy, so the test holds on any day.
        for (int i = 0; i < 3; i++) fechas[i] = LocalDate.now().plusDays(new int[] {10, 12, -1}[i]).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        // The cast passes the array as the three format arguments rather than as one object.
        assertEquals(String.format("Torneo de Navidad Del %s al %s\nInscripción hasta el %s", (Object[]) fechas),
                Texto(pantalla, R.id.campeonatos_textViewNombre) + " " + Texto(pantalla, R.id.campeonatos_textViewFechas));
    }
}
