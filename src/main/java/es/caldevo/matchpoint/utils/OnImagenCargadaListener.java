package es.caldevo.matchpoint.utils;

//Interfaz para recibir una imagen descargada del servidor
public interface OnImagenCargadaListener
//*************************************
{
    void onImagenCargada(ImagenCargadaEventArgs e);
}
