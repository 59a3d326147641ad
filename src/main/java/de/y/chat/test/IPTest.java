package de.y.chat.test;

class IPTest
{
	public static void main(String[] argv)
	{
		new IPTest();
	};
	
	IPTest()
	{
		trans("10.23.28.40", "203.0.113.40");
		trans("10.23.28.*", "203.0.113.40");
		trans("10.23.*.*", "203.0.113.40");
		trans("10.*.*.*", "203.0.113.40");
		trans("*.*.*.*", "203.0.113.40");
	};
	
	// Replaces as many trailing octets of the ip with wildcards as the key has.
	void trans(String key, String ip)
	{
		System.out.println("key="+key+", ip="+ip);
		String mutateIP = ip;
		int keyIndex = key.length();
		int ipIndex = ip.length();
		int countWildcards = 0;

		int sec=0;
		while( (keyIndex = key.lastIndexOf(".*", keyIndex-1)) > -1 )
		{
			if( ++sec >= 10 ) break;
			System.out.println("keyIndex auf "+keyIndex+" gesetzt");
			// Pre-decrement makes the search start just before the end left by the last cut.
			ipIndex = mutateIP.lastIndexOf(".", --ipIndex);
			System.out.println("mutateIP="+mutateIP+", index="+ipIndex);
			mutateIP = mutateIP.substring(0, ipIndex);
			countWildcards++;
		};

		// A leading wildcard has no dot before it, so the loop above doesn't count it.
		if( key.startsWith("*") ) mutateIP = "*";

		if( countWildcards > 0 )
		{
			for( int i=0; i< countWildcards; i++)
				mutateIP += ".*";
		};

		System.out.println("final mutateIP="+mutateIP);
	};
};
