// Stand-in for libGDX's MapProperties under the name maps.MapProperties (see g2.h_2).
package maps;

public class MapProperties extends g2.h_2 {
}
