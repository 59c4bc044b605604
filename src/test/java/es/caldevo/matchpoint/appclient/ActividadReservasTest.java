/*
 * Robolectric tests of the reservations screen: row contents, lazy price and options, and booking
 * with the button or an option. The Spanish locale qualifier makes prices format as 12,50 €, and
 * the tall 800dp screen lets all rows be laid out, because Fila only searches the ListView's
 * current child views. Fila returns null when no row shows the resource name, which the tests use
 * to check that a booked slot is gone after the reload.
 */
package es.caldevo.matchpoint.appclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.showedToast;
import static org.robolectric.shadows.ShadowToast.shownToastCount;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import es.caldevo.matchpoint.appclient.hebron.R;
import es.caldevo.matchpoint.utils.PruebaConServidor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

//Reservas disponibles y reserva
@Config(qualifiers = "es-rES-h800dp")
public class ActividadReservasTest extends PruebaConServidor
{
    private ListView lista;

    @Before
    public void Iniciar() throws Exception
    {
        // Runs before each test, so each starts from a fresh activity and a fresh load.
        lista = Robolectric.setupActivity(ActividadReservas.class).findViewById(R.id.reservas_listViewReservas);
        EsperarCargas();
    }

    private View Fila(String recurso)
    {
        for (int i = 0; i < lista.getChildCount(); i++)
        {
            if (recurso.equals(Texto(lista.getChildAt(i), R.id.reservas_textViewRecurso))) return lista.getChildAt(i);
        }
        return null;
    }

    @Test
    public void FilasConDatosPrecioEImagen()
    {
        View fila = Fila("Pista 1");
        ImageView imagen = fila.findViewById(R.id.reservas_imageViewPista);
        // The currency format puts a non-breaking space, u00a0, between the amount and €.
        assertEquals("Pádel 09:00 - 10:30 12,50\u00a0€ ffe53935", Texto(fila, R.id.reservas_textViewTipoPista) + " " + Texto(fila, R.id.reservas_textViewHorario)
                + " " + Texto(fila, R.id.reservas_textViewPrecio) + " " + Integer.toHexString(((BitmapDrawable) imagen.getDrawable()).getBitmap().getPixel(0, 0)));
        assertEquals(View.GONE, Fila("Pista central").findViewById(R.id.reservas_textViewPrecio).getVisibility()); // sin mostrarPrecio
        assertEquals("Cargando precio…", Texto(Fila("Pista 3"), R.id.reservas_textViewPrecio));
        // Only one toast is counted, so the failed price request for Pista 3 is not repeated when
        // the row is redrawn.
        assertEquals(1, shownToastCount()); // Pista 3 sin precio: se avisa una vez
        // The button's tag must be the same FichaReserva as the list item, which is what
        // buttonReservar_Click casts.
        assertEquals(lista.getChildAt(0).findViewById(R.id.reservas_buttonReservar).getTag(), lista.getItemAtPosition(0));
    }

    @Test
    public void OpcionesYReservaConOpcion() throws Exception
    {
        View fila = Fila("Pista 2");
        ListView opciones = fila.findViewById(R.id.reservas_listViewOpcionesReserva);
        assertEquals(View.GONE, fila.findViewById(R.id.reservas_textViewPrecio).getVisibility());
        assertEquals(View.GONE, fila.findViewById(R.id.reservas_imageViewRightArrow).getVisibility());
        // Two options are loaded, and the first row's text is the option's toString: name, two
        // spaces and price.
        assertEquals("2 Con luz  16,00\u00a0€", opciones.getCount() + " " + ((TextView) opciones.getChildAt(0)).getText());

        // Clicks the first option through the options list's item listener; no row view is needed.
        opciones.performItemClick(null, 0, 0);
        EsperarCargas();
        assertTrue(showedToast("Reserva realizada: Pista 2, 11:00 - 12:30"));
        // A successful booking reloads the list, and the booked slot no longer appears.
        assertNull(Fila("Pista 2"));
    }

    @Test
    public void ReservaConBotonYRechazoDePistaOcupada() throws Exception
    {
        View boton = Fila("Sala 1").findViewById(R.id.reservas_buttonReservar);
        boton.performClick();
        EsperarCargas();
        assertTrue(showedToast("Reserva realizada: Sala 1, 12:00 - 12:45"));
        assertNull(Fila("Sala 1"));

        // The detached button still carries the old ficha in its tag, so this second request books
        // the same slot again and the server's refusal is shown.
        boton.performClick();
        EsperarCargas();
        assertTrue(showedToast("La pista ya está reservada"));
    }
}
