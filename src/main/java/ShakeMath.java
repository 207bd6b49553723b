/**
 * Fixed-point vector helpers; results are kept in shakeX/shakeY.
 *
 * setShake: scales the (x, y) vector by a factor into shakeX/shakeY.
 * calcShake: computes the length (sqrt) of a vector via FixedMath.
 * applyShake: normalises the vector into shakeX/shakeY.
 * setShakeOffset: sets shakeX/shakeY to (offset, -dist).
 * sumOffsets: returns the sum of two fixed-point products.
 */
public final class ShakeMath
{
  static int shakeX = 0;
  static int shakeY = 0;
  
  static final void setShake( int dirX, int dirY,
                               int shakeIndex )
  {
    shakeX = FixedMath.mul( dirX, shakeIndex );
    shakeY = FixedMath.mul( dirY, shakeIndex );
  }
  
  static final int calcShake( int dirX, int dirY )
  {
    int mag = FixedMath.mul( dirX, dirX )
            + FixedMath.mul( dirY, dirY );
    if ( mag < 0 )
      return -1;
    return FixedMath.sqrt( mag );
  }
  
  static final void applyShake( int dirX, int dirY )
  {
    int mag = calcShake( dirX, dirY );
    if ( mag == 0 )
      return;
    setShake( dirX, dirY,
              FixedMath.div( 16384, mag ) );
  }
  
  static final void setShakeOffset( int dist, int offset )
  {
    shakeX = offset;
    shakeY = -dist;
  }
  
  static int sumOffsets( int a, int b, int c, int d )
  {
    return FixedMath.mul( a, c )
         + FixedMath.mul( b, d );
  }
}
