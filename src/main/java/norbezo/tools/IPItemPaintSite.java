package norbezo.tools;

import java.awt.Component;
import java.awt.Insets;

/**
 * The component an item painter paints on, with the alignment and margins it asks for.
 */
public interface IPItemPaintSite {
  public Component getSiteComponent();

  public boolean isTransparent();

  public int getAlignment();

  public Insets getItemMargins();
}
