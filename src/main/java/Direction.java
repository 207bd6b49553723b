/**
 * Fixed-point vector helpers; results are kept in x/y.
 *
 * scale: scales the (x, y) vector by a factor into x/y.
 * length: computes the length (sqrt) of a vector via FixedMath.
 * normalize: normalises the vector into x/y.
 * setOffset: sets x/y to (offset, -dist).
 * dot: returns the sum of two fixed-point products.
 */
public final class Direction
{
  static int x = 0;
  static int y = 0;
  
  static final void scale( int dirX, int dirY,
                           int factor )
  {
    x = FixedMath.mul( dirX, factor );
    y = FixedMath.mul( dirY, factor );
  }
  
  static final int length( int dirX, int dirY )
  {
    int mag = FixedMath.mul( dirX, dirX )
            + FixedMath.mul( dirY, dirY );
    if ( mag < 0 )
      return -1;
    return FixedMath.sqrt( mag );
  }
  
  static final void normalize( int dirX, int dirY )
  {
    int mag = length( dirX, dirY );
    if ( mag == 0 )
      return;
    scale( dirX, dirY,
           FixedMath.div( FixedMath.ONE, mag ) );
  }
  
  static final void setOffset( int dist, int offset )
  {
    x = offset;
    y = -dist;
  }
  
  static int dot( int a, int b, int c, int d )
  {
    return FixedMath.mul( a, c )
         + FixedMath.mul( b, d );
  }
}
