package es.caldevo.matchpoint.library.MenuPrincipal;

import android.content.Context;
import android.graphics.Bitmap;

import es.caldevo.matchpoint.utils.OnImagenCargadaListener;
import es.caldevo.matchpoint.utils.Utils;

import org.json.JSONObject;

//Banner del slider de la pantalla principal, con los datos del servidor
public class RegistroSliderHome
//*****************************
{
    //Atributos
    //*********
    private final JSONObject datos;
    private Bitmap imagen;

    //Constructor
    //***********
    public RegistroSliderHome(JSONObject datos_)
    {
        datos = datos_;
    }

    //Metodos
    //*******
    public String GetTipo()
    {
        return datos.optString("tipo");
    }

    public String GetTexto()
    {
        return datos.optString("texto");
    }

    public int GetIdImagen()
    {
        return datos.optInt("idImagen");
    }

    public Bitmap GetImagen()
    {
        return imagen;
    }

    public void SetImagen(Bitmap imagen_)
    {
        imagen = imagen_;
    }

    //Carga la imagen del banner desde el servidor
    public void CargarImagen(Context ctx, int ancho, int alto, OnImagenCargadaListener listener)
    {
        Utils.CargarImagen(ctx, GetIdImagen(), ancho, alto, listener);
    }
}
