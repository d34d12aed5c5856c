/*
 * Callback an adapter can invoke with a clicked entry's position.
 */
package de.velmelix.anleitungen;

public interface ModernAdapterClick
{
    void clicked(int position);
}
