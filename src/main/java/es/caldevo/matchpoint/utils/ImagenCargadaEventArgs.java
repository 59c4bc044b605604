package es.caldevo.matchpoint.utils;

import android.graphics.Bitmap;

//Datos de una imagen descargada (la imagen es null si no se pudo cargar)
public class ImagenCargadaEventArgs
//*********************************
{
    //Atributos
    //*********
    private final int idImagen;
    private final Bitmap imagen;

    //Constructor
    //***********
    public ImagenCargadaEventArgs(int idImagen, Bitmap imagen)
    {
        this.idImagen = idImagen;
        this.imagen = imagen;
    }

    //Metodos
    //*******
    public int GetIdImagen()
    {
        return idImagen;
    }

    public Bitmap GetImagen()
    {
        return imagen;
    }
}
