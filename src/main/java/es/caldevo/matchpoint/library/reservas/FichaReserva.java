/*
 * Wraps one free court slot's JSON and adds state loaded later: price, options and image. The JSON
 * getters read with opt*, so missing booleans are false, strings empty and numbers 0.
 */
package es.caldevo.matchpoint.library.reservas;

import android.content.Context;
import android.graphics.Bitmap;

import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

//Hueco libre de una pista para reservar, con los datos del servidor
public class FichaReserva
//***********************
{
    //Atributos
    //*********
    private final JSONObject datos;
    /**
     * Stays -5000 until SetPrecio, so GetPrecio returns it for any slot whose price never arrived.
     */
    private double precio = -5000; // -5000: precio todavia sin cargar
    private List<OpcionesReserva> opciones = new ArrayList<>(); // vacia: opciones todavia sin cargar
    private Bitmap imagen;

    //Constructor
    //***********
    public FichaReserva(JSONObject datos_)
    {
        datos = datos_;
    }

    //Metodos
    //*******
    public int GetId()
    {
        return datos.optInt("id");
    }

    public String GetTipoPista()
    {
        return datos.optString("tipoPista");
    }

    /**
     * A missing cubierta reads as false, as do mostrarPrecio and hayOpciones below.
     */
    public boolean GetCubierta()
    {
        return datos.optBoolean("cubierta");
    }

    public String GetNombreRecurso()
    {
        return datos.optString("nombreRecurso");
    }

    public String GetHorario()
    {
        return datos.optString("horario");
    }

    public boolean GetMostrarPrecio()
    {
        return datos.optBoolean("mostrarPrecio");
    }

    public boolean GetHayOpciones()
    {
        return datos.optBoolean("hayOpciones");
    }

    public double GetPrecio()
    {
        return precio;
    }

    public void SetPrecio(double precio_)
    {
        precio = precio_;
    }

    /**
     * Returns the stored list itself; it is empty until SetOpciones, and also stays empty if the
     * server sends no options.
     */
    public List<OpcionesReserva> GetOpciones()
    {
        return opciones;
    }

    /**
     * Keeps the caller's list as given, replacing the initial empty one.
     */
    public void SetOpciones(List<OpcionesReserva> opciones_)
    {
        opciones = opciones_;
    }

    public int GetIdImagen()
    {
        return datos.optInt("idImagen");
    }

    public void SetImagen(Bitmap imagen_)
    {
        imagen = imagen_;
    }

    //Carga la imagen de la pista desde el servidor
    public void CargarImagen(Context ctx, int ancho, int alto, OnImagenCargadaListener listener)
    {
        // Utils requests imagen?id=…&ancho=…&alto=… on its worker thread and calls the listener on
        // the main thread with a null bitmap on failure.
        Utils.CargarImagen(ctx, GetIdImagen(), ancho, alto, listener);
    }
}
